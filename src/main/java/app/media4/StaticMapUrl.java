/*
 * Builds a Google Static Maps image URL for one point.
 */
package app.media4;

import app.chat.res.IMSdk;
import kotlin.jvm.internal.Intrinsics;
import cache.ChatSetReader;

public final class StaticMapUrl {

   public static final StaticMapUrl INSTANCE = new StaticMapUrl();

   private StaticMapUrl() {}

   public final String buildStaticMapUrl(double lat, double lng, int zoom, IMSdk.ImContext imContext) {
      Intrinsics.checkNotNullParameter(imContext, "imContext");
      String key = ChatSetReader.getMapKey();
      // The marker sits on the same point as the center; %7C is the encoded pipe between marker
      // options, and imContext is only null-checked.
      return "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lng + "&zoom=" + zoom + "&markers=icon:" + ChatSetReader.getMapIconUrl() + "%7Clabel:S%7C" + lat + "," + lng + "&size=400x400&key=" + key;
   }
}
