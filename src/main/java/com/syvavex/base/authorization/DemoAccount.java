/*
 * Holds a fixed, read-only roster of eight demo logins with their passwords and reports whether
 * the app runs in demo mode. The static initializer fills the roster once. getAccounts exposes it
 * as an unmodifiable view, and findByLogin searches it.
 */
package com.syvavex.base.authorization;

import com.syvavex.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DemoAccount {

  private static ArrayList ACCOUNTS = new ArrayList();

  static {
    ACCOUNTS.add(new DemoAccount("demo_user_1", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_2", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_3", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_4", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_5", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_6", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_7", "PASSWORD_PLACEHOLDER"));
    ACCOUNTS.add(new DemoAccount("demo_user_8", "PASSWORD_PLACEHOLDER"));
  }

  private String login;
  private String password;

  /**
   * Demo mode is exactly the application's free-version flag.
   */
  public static boolean isDemoMode() {
    return (BaseApplication.getInstance().isFreeVersion());
  }

  public static List getAccounts() {
    return Collections.unmodifiableList(ACCOUNTS);
  }

  /**
   * Matches ignoring case, so "DEMO_USER_3" finds the third entry. It returns null when nothing
   * matches, including for a null login, since equalsIgnoreCase(null) is false.
   */
  public static DemoAccount findByLogin(String login) {
    DemoAccount demoAccount = null;
    for (Iterator iterator = ACCOUNTS.iterator(); iterator.hasNext();) {
      demoAccount = (DemoAccount) iterator.next();
      if (demoAccount.login.equalsIgnoreCase(login)) {
        return demoAccount;
      }
    }

    return null;
  }

  private DemoAccount(String login, String password) {
    this.login = login;
    this.password = password;
  }

  public String getLogin() {
    return login;
  }

  public String getPassword() {
    return password;
  }

}
