/*
 * Loads channel logos through the channel repository on a background thread. It then posts message
 * 1, so the handler reloads the channel list.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

final class ChannelSaveThread extends Thread {

    final ChannelListActivity activity;
    ChannelSaveThread(ChannelListActivity channelListActivity){
        activity = channelListActivity;
    }

    @Override
    public final void run() {
        activity.appController.getChannelRepo().loadLogos(activity.listener);
        activity.messageHandler.sendEmptyMessage(1);
    }
}
