/*
 * Contract for marking a message read, by id plus list position, and for deleting one.
 */
package com.minezo.yonghu.core.mine.presenter;

public interface IMessagePresenter {
    void readMessage(String id, int position);

    void deleteMessage(String id);

}
