/*
 * Contract shared by the dispatcher and every state: start a load, then receive either a list of
 * items or a failure message.
 */
package com.elverix.aajachat.common.list;

import java.util.List;

public interface ListCallback<T> {
    void refresh();
    void onSuccess(List<T> items);
    void onFailure(String message);
}
