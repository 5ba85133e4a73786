/*
 * Serves fixed colour strings and size values through the ColorScheme getters; every getter
 * returns a private field set by its initializer, and nothing in the class writes to a field
 * afterwards. Several getters read one shared field, so a single edit can change several roles at
 * once, while fields that merely hold equal values stay independent.
 */
package theme.color;

import app.meeting.ImageRes;

public final class DefaultColorScheme implements ColorScheme
{
	/**
	 * Colour strings follow Android's #RRGGBB or #AARRGGBB layout, where the leading byte of an
	 * eight-digit value is alpha from 00 (clear) to FF (opaque); six digits mean fully opaque.
	 */
	private String accentBlue = "#4F80FF";
	private String darkBlue = "#3F66CC";
	private String accentBlue2 = "#4F80FF";
	private String paleBlueNinety = "#E6DCE6FF";
	private String white = "#FFFFFF";
	private String ink = "#0D1324";
	private String darkBlueThirty = "#4D3F66CC";
	private String darkBlueTwenty = "#333F66CC";
	private String white2 = "#FFFFFF";
	private String whiteSixty = "#99FFFFFF";
	private String slateGray = "#8F9BAF";
	/**
	 * Also returned by getMoreNumberColor, so message text and the more-number colour move
	 * together.
	 */
	private String textColor = "#0D1324";
	private String darkSlate = "#54647D";
	/**
	 * Also returned by getDisabledTextColor.
	 */
	private String hintColor = "#8F9BAF";
	/**
	 * Returned by getSlidingBarColor.
	 */
	private String lightSlate = "#BDC6D2";
	/**
	 * Holds the same value as borderColor but is a separate field; getModalBorderColor reads this
	 * one, not borderColor.
	 */
	private String dividerColor = "#DBDEE5";
	private String whiteSixty2 = "#99FFFFFF";
	private String transparent = "#00FFFFFF";
	private String white3 = "#FFFFFF";
	/**
	 * Returned by getFillColor.
	 */
	private String lightGray = "#F0F1F3";
	private String paleBlueNinety2 = "#E6DCE6FF";
	private String paleIceNinety = "#E6EDF2FF";
	/**
	 * Backs getSurfaceColor, getBackgroundColor and getFloatBackgroundColor alike.
	 */
	private String surfaceColor = "#FFFFFF";
	private String whiteEighty = "#CCFFFFFF";
	private String transparent2 = "#00FFFFFF";
	private String white4 = "#FFFFFF";
	private String white5 = "#FFFFFF";
	private String blackForty = "#66000000";
	private String whiteTwenty = "#33FFFFFF";
	private String white6 = "#FFFFFF";
	private String transparent3 = "#00FFFFFF";
	private String skyBlue = "#0091FF";
	private String cyan = "#00C6DB";
	private String skyBlueTen = "#1A0091FF";
	private String amber = "#FAB400";
	private String paleAmber = "FEF0CC";
	private String amberTen = "#1AFAB400";
	private String green = "#34C759";
	private String greenTen = "#1A34C759";
	private String red = "#FF5046";
	private String redTen = "#1AFF5046";
	private String whiteEighty2 = "#CCFFFFFF";
	private String darkBlueThirty2 = "#4D3F66CC";
	private String white7 = "#FFFFFF";
	private String white8 = "#FFFFFF";
	private String white9 = "#FFFFFF";
	private String accentBlue3 = "#4F80FF";
	private String whiteSixty3 = "#99FFFFFF";
	private String lightSlate2 = "#BDC6D2";
	private String accentBlueTen = "#1A4F80FF";
	/**
	 * Backs getBorderColor, getAvatarBorderColor and getFloatAvatarBorderColor alike.
	 */
	private String borderColor = "#DBDEE5";
	private String slateGrayTwenty = "#338F9BAF";
	private String transparent4 = "#00FFFFFF";
	private String offWhiteNinety = "#E6F7F8F9";
	private String slateGrayTen = "#1A8F9BAF";
	private String lightGray2 = "#F0F1F3";
	private String slateGrayTwenty2 = "#338F9BAF";
	private String accentBlueTen2 = "#1A4F80FF";
	private String accentBlueTwenty = "#334F80FF";
	private String accentBlueTwenty2 = "#334F80FF";
	private String lightSlate3 = "#BDC6D2";
	private String indigo = "#4F75FF";
	private String blackThirty = "#4D000000";
	private String whiteFifty = "#80FFFFFF";
	private String lightBlue = "#B8CCFF";
	private String white10 = "#FFFFFF";
	private String indigo2 = "#4F75FF";
	private String violet = "#967BFF";
	private String whiteTwenty2 = "#33FFFFFF";
	private String accentBlueTwenty3 = "#334F80FF";
	private String accentBlue4 = "#4F80FF";
	private String white11 = "#FFFFFF";
	private String slateGrayTwenty3 = "#338F9BAF";
	private String darkBlueTen = "#1A3F66CC";
	private String accentBlue5 = "#4F80FF";
	private String offWhite = "#F7F8F9";
	private String whiteThirty = "#4DFFFFFF";
	private String whiteThirty2 = "#4DFFFFFF";
	private String transparent5 = "#00FFFFFF";
	private String transparent6 = "#00FFFFFF";
	private String transparent7 = "#00FFFFFF";
	private String darkBlueTen2 = "#1A3F66CC";
	private String transparent8 = "#00FFFFFF";
	private String transparent9 = "#00FFFFFF";
	private String paleSlate = "#DBDEE5";
	private String accentBlueThirty = "#4D4F80FF";
	private String blackFifty = "#80000000";
	private String accentBlueTen3 = "#1A4F80FF";
	private String paleBlue = "#DCE6FF";
	private String paleBlueNinety3 = "#E6DCE6FF";
	private String darkBlueTwenty2 = "#333F66CC";
	private String whiteEighty3 = "#CCFFFFFF";
	private String accentBlueTen4 = "#1A4F80FF";
	private String accentBlue6 = "#4F80FF";
	private String whiteSixty4 = "#99FFFFFF";
	private String white12 = "#FFFFFF";
	private String white13 = "#FFFFFF";
	private String accentBlueEightyTwo = "#D04F80FF";
	private String offWhite2 = "#F7F8F9";
	private String accentBlueTen5 = "#1A4F80FF";
	private String offWhite3 = "#F7F8F9";
	private String paleSlate2 = "#DBDEE5";
	private String lightGray3 = "#F0F1F3";
	private String accentBlueEightyTwo2 = "#D04F80FF";
	private String whiteSeventy = "#B3FFFFFF";
	private String whiteSeventy2 = "#B3FFFFFF";
	private String accentBlueTen6 = "#1A4F80FF";
	private String whiteSeventy3 = "#B3FFFFFF";
	private String transparent10 = "#00FFFFFF";
	private String accentBlueTen7 = "#1A4F80FF";
	private String white14 = "#FFFFFF";
	private String darkBlueTwenty3 = "#333F66CC";
	private String slateGray2 = "#8F9BAF";
	private String white15 = "#FFFFFF";
	private String slateGray3 = "#8F9BAF";
	/**
	 * Alpha 0x33 is 51 of 255, about 20 percent white.
	 */
	private String pressedColor = "#33FFFFFF";
	/**
	 * Six digits, so the icon colour is opaque white.
	 */
	private String iconColor = "#FFFFFF";
	private String whiteSixty5 = "#99FFFFFF";
	/**
	 * Alpha 0x80 is 128 of 255, about 50 percent white.
	 */
	private String highlightColor = "#80FFFFFF";
	private String charcoal = "#1F1F1F";
	/**
	 * Alpha 0x1A is 26 of 255, about 10 percent white.
	 */
	private String scrimColor = "#1AFFFFFF";
	/**
	 * Alpha 0x80 over black gives a roughly half-transparent shadow.
	 */
	private String shadowColor = "#80000000";
	/**
	 * Six digits with no alpha byte, so this overlay is fully opaque.
	 */
	private String overlayColor = "#1F1F1F";
	private String blackSixty = "#99000000";
	private String whiteTwenty3 = "#33FFFFFF";
	/**
	 * Alpha 0x4D is 77 of 255, about 30 percent white.
	 */
	private String rippleColor = "#4DFFFFFF";
	private String accentBlueTwenty4 = "#334F80FF";
	/**
	 * Read from ImageRes when each instance is built, so an existing instance keeps the values it
	 * saw at that moment.
	 */
	private int iconSize = ImageRes.iconSize;
	private int primarySize = ImageRes.primarySize;
	private int secondarySize = ImageRes.secondarySize;
	private int tertiarySize = ImageRes.tertiarySize;
	private int quaternarySize = ImageRes.quaternarySize;
	private int radius = ImageRes.radius;
	private int spacing = ImageRes.spacing;


	@Override
	public String getDividerColor()
	{
		return dividerColor;
	}

	@Override
	public String getBorderColor()
	{
		return borderColor;
	}

	@Override
	public String getHintColor()
	{
		return hintColor;
	}

	@Override
	public String getSurfaceColor()
	{
		return surfaceColor;
	}

	@Override
	public String getTextColor()
	{
		return textColor;
	}

	@Override
	public String getOverlayColor()
	{
		return overlayColor;
	}

	@Override
	public String getShadowColor()
	{
		return shadowColor;
	}

	@Override
	public String getRippleColor()
	{
		return rippleColor;
	}

	@Override
	public String getPressedColor()
	{
		return pressedColor;
	}

	@Override
	public String getScrimColor()
	{
		return scrimColor;
	}

	@Override
	public int getRadius()
	{
		return radius;
	}

	@Override
	public String getIconColor()
	{
		return iconColor;
	}

	@Override
	public int getIconSize()
	{
		return iconSize;
	}

	@Override
	public int getSpacing()
	{
		return spacing;
	}

	@Override
	public String getHighlightColor()
	{
		return highlightColor;
	}

	/**
	 * Reads the same field as getSurfaceColor, so both always match.
	 */
	@Override
	public String getBackgroundColor()
	{
		return surfaceColor;
	}

	@Override
	public String getAvatarBorderColor()
	{
		return borderColor;
	}

	@Override
	public String getDisabledTextColor()
	{
		return hintColor;
	}

	/**
	 * Returns the stored primarySize value from ImageRes; the next two drawable getters read
	 * secondarySize and tertiarySize the same way.
	 */
	@Override
	public int getBackgroundDrawable()
	{
		return primarySize;
	}

	@Override
	public int getAvatarDrawable()
	{
		return secondarySize;
	}

	@Override
	public int getButtonDrawable()
	{
		return tertiarySize;
	}

	@Override
	public String getModalBorderColor()
	{
		return dividerColor;
	}

	@Override
	public String getMoreNumberColor()
	{
		return textColor;
	}

	@Override
	public String getFillColor()
	{
		return lightGray;
	}

	@Override
	public String getSlidingBarColor()
	{
		return lightSlate;
	}

	@Override
	public String getFloatBackgroundColor()
	{
		return surfaceColor;
	}

	@Override
	public String getFloatAvatarBorderColor()
	{
		return borderColor;
	}
}
