/*
 * Callback contract for the auth flow's lifecycle: login start, success, error and cancel,
 * dialogs, permissions, profile, share, token request and refresh, and logout. Each event arrives
 * with its own payload type, while onCancel carries none, so an implementer must provide every
 * method even if most are left empty.
 */
package app.auth;

public interface EventListener {
    void onAuthCancel(CancelEvent cancelEvent);

    void onCancel();

    void onCancelEvent(CancelEvent cancelEvent);

    void onDialogCancel(DialogResult dialogResult);

    void onDialogError(DialogEvent dialogEvent);

    void onDialogResult(DialogResult dialogResult);

    void onDialogStart(DialogEvent dialogEvent);

    void onLogout(LogoutEvent logoutEvent);

    void onLogoutComplete(LogoutEvent logoutEvent);

    void onLoginCancel(LoginError loginError);

    void onLoginError(LoginError loginError);

    void onLoginStart(LoginResult loginResult);

    void onLoginSuccess(LoginResult loginResult);

    void onPermissionCancel(PermissionResult permissionResult);

    void onPermissionResult(PermissionResult permissionResult);

    void onProfileError(ProfileResult profileResult);

    void onProfileResult(ProfileResult profileResult);

    void onShareRequest(ShareRequest shareRequest);

    void onTokenRefresh(TokenRequest tokenRequest);

    void onTokenRequest(TokenRequest tokenRequest);
}
