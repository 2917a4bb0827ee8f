/*
 * Hands over the selected friends as a list of strings.
 */
package com.jalmenex.project.interfaces;

import java.util.ArrayList;

public interface SelectFriendCallBack {
    void getFriends(ArrayList<String> selectFriends);
}
