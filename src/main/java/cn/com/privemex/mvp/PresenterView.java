/*
 * Contract for a view that exposes its presenter and can show a text message.
 */
package cn.com.privemex.mvp;

public interface PresenterView {
    public BasePresenter getPresenter();
    public void showMessage(String message);
}
