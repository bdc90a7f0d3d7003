/*
 * Manages the login screen's password fragments inside one container. The constructor adds them
 * hidden; selectFragment or showFragment later reveal one at a time. AccountValidator.isCnLogin
 * decides whether the two CN fragments or the single PwdFragment are set up, and the fields for
 * the other branch stay null. currentFragment tracks the visible fragment so the next switch can
 * hide it.
 */
package app.login.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.AccountValidator;

import com.pelnemex.documentscan.R;
import com.dratalor.accountui.ui.fragment.PwdCNFragment;
import com.dratalor.accountui.ui.fragment.PwdFragment;
import com.dratalor.accountui.ui.fragment.PwdLessCnFragment;

public final class LoginFragmentSwitcher {

    public final FragmentManager fragmentManager;

    /**
     * Null until the first showFragment call.
     */
    public Fragment currentFragment;

    public Fragment pwdFragment;

    public Fragment pwdLessCnFragment;

    public Fragment pwdCnFragment;

    public LoginFragmentSwitcher(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // A single transaction adds any missing fragments and hides them, so nothing shows until a
        // fragment is selected.
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        if (AccountValidator.isCnLogin()) {
            //添加并隐藏中国地区密码登录和免密登录
            pwdLessCnFragment = fragmentManager.findFragmentByTag("PwdLessCnFragment");
            if (pwdLessCnFragment == null) {
                pwdLessCnFragment = new PwdLessCnFragment();
                ft.add(R.id.fl_content_layout, pwdLessCnFragment, "PwdLessCnFragment");
            }
            pwdCnFragment = fragmentManager.findFragmentByTag("PwdCNFragment");
            if (pwdCnFragment == null) {
                pwdCnFragment = new PwdCNFragment();
                ft.add(R.id.fl_content_layout, pwdCnFragment, "PwdCNFragment");
            }
            // commitAllowingStateLoss lets the commit run even after state has been saved; the
            // change can then be lost on restore.
            ft.hide(pwdLessCnFragment).hide(pwdCnFragment).commitAllowingStateLoss();
        } else {
            //添加并隐藏密码登录
            pwdFragment = fragmentManager.findFragmentByTag("PwdFragment");
            if (pwdFragment == null) {
                pwdFragment = new PwdFragment();
                ft.add(R.id.fl_content_layout, pwdFragment, "PwdFragment");
            }
            ft.hide(pwdFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The first flag must match the isCnLogin branch taken in the constructor, because only those
     * fragments exist; the other branch's fields are null.
     */
    public void selectFragment(boolean hasPeopleNewUserLogin, boolean isPassIdentify) {
        if (hasPeopleNewUserLogin) {
            if (isPassIdentify) {
                showFragment(pwdCnFragment);
            } else {
                showFragment(pwdLessCnFragment);
            }
        } else {
            showFragment(pwdFragment);
        }
    }

    /**
     * Hides the previous fragment and shows the new one in one transaction, then records the new
     * one as current.
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(showFragment).commitAllowingStateLoss();
        currentFragment = showFragment;

    }
}
