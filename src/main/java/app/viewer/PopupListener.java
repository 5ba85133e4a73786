/*
 * Popup lifecycle callbacks for create, show, hide, attach, detach and dismiss, plus drag and
 * page-selection events and a boolean-returning onBeforeDismiss.
 */
package app.viewer;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupListener {
    void onCreate(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onHide(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    boolean onBeforeDismiss(BasePopupView popupView);

    void onDrag(BasePopupView popupView, int position, float moveX, boolean b);

    void onPageSelected(BasePopupView popupView, int position);

    void onAttach(BasePopupView popupView);

    void onDetach(BasePopupView popupView);
}
