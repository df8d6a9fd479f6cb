/*
 * Runnable that calls ExpansionClient.reset when run, holding the download state it was created
 * with.
 */
package com.dorsatro.gameengine;

import app.game.core.ExpansionClient;

class ExpansionResetTask implements Runnable {

    final ExpansionManager.DownloadState state;

    ExpansionResetTask(ExpansionManager.DownloadState state) {
        this.state = state;
    }

    @Override
    public void run() {
        ExpansionClient.reset();
    }
}
