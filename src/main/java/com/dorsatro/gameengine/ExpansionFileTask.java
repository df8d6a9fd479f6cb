/*
 * Runnable that, when run, passes its single file name to ExpansionClient.handleFile, carrying the
 * download state it was created for.
 */
package com.dorsatro.gameengine;

import app.game.core.ExpansionClient;

class ExpansionFileTask implements Runnable {

    final ExpansionManager.DownloadState state;
    final String fileName;

    ExpansionFileTask(ExpansionManager.DownloadState state, String fileName) {
        this.state = state;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        ExpansionClient.handleFile(fileName);
    }
}
