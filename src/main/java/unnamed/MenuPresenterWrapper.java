/*
 * Adapts a menu presenter so that its popups are ListPopupMenu instances with this object as hover
 * listener. Item-selection and mode-change events are forwarded to an optional delegate.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPresenterWrapper extends BaseMenuPresenter implements MenuCallbacks {
  public static final Method TOUCH_MODAL_METHOD;
  public MenuCallbackDelegate callback;

  // Reflective handle to PopupWindow.setTouchModal, looked up on API 28 and below only.
  static {
    Method method = null;
    try {
      if (Build.VERSION.SDK_INT <= 28) {
        method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
      }
    } catch (NoSuchMethodException ignored) {
    }
    // TOUCH_MODAL_METHOD stays null above API 28 or when the lookup throws NoSuchMethodException.
    TOUCH_MODAL_METHOD = method;
  }

  public MenuPresenterWrapper(Context context, AttributeSet attributeSet, int defStyleAttr,
      int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
  }

  @Override
  public final MenuPopup createPopupMenu(Context context, boolean shouldOpenSubMenuFromAnchor) {
    ListPopupMenu listPopupMenu = new ListPopupMenu(context, shouldOpenSubMenuFromAnchor);
    listPopupMenu.setHoverListener(this);
    return listPopupMenu;
  }

  @Override
  public final void onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    // The callback field is read once into a local, so clearing it from another thread between the
    // null check and the call cannot cause a null dereference. With no delegate set, the event is
    // dropped.
    MenuCallbackDelegate delegate = callback;
    if (delegate != null) {
      delegate.onMenuItemSelected(menu, item);
    }
  }

  @Override
  public final void onMenuModeChanged(MenuBuilder menu, MenuState state) {
    MenuCallbackDelegate delegate = callback;
    if (delegate != null) {
      delegate.onMenuModeChanged(menu, state);
    }
  }
}
