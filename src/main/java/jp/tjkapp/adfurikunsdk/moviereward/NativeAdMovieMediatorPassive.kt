/*
 * Runs a one-at-a-time waterfall load of native video ads across the ad networks listed in the
 * delivered ad info. load() gets the ad info, and onAdInfoReceived stores it, pre-initializes the
 * first workers, then posts setupWorkerTask on the main handler. That task starts the worker for
 * mCurrentDetail, advances the index and posts checkPrepareTask, which polls once a second until
 * the worker is prepared or mAdnwTimeout runs out, then hands control back to setupWorkerTask.
 * Worker listener callbacks end the load or move to the next network, with mIsLoading as the
 * shared guard; both notify methods clear mWorkerMap.
 */
package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Native動画の広告読み込み制御
 */
internal class NativeAdMovieMediatorPassive : MediatorCommon() {

    /**
     * Built lazily by the nativeAdWorkerListener getter and dropped in destroy.
     */
    private var workerListener: NativeAdWorker.WorkerListener? = null
    /**
     * notifyLoadError calls this on the UI thread, while notifyLoadFinish calls it on the current
     * thread.
     */
    private var loadListener: AdfurikunMovieNativeAdLoadListener? = null

    /** 次のアドネットワークの読み込みを開始する */
    private val setupWorkerTask = object : Runnable {
        override fun run() {
            mCurrentWorker = null

            val adInfo = mAdInfo
            val detail = adInfo?.adInfoDetailArray
            if (detail != null) {
                if (detail.size <= 0) {
                    mIsLoading = false
                    notifyLoadError(AdfurikunMovieError.MovieErrorType.NO_AD)
                    return
                }
                // With 3 details, indices 0, 1 and 2 have been tried once mCurrentDetail reaches
                // 3, so this branch ends the load.
                if (detail.size <= mCurrentDetail) {
                    // すべての広告を確認してもレディにならなかったためエラー
                    mIsLoading = false

                    AdfurikunEventTracker.sendAdNoFill(mBaseMediatorCommon, mNoFillInfo)
                    notifyLoadError(AdfurikunMovieError.MovieErrorType.NO_AD)
                    return
                }

                // The index advances whether or not the worker started, so a network that cannot
                // start is skipped rather than retried.
                val isStarted = startWorker(detail[mCurrentDetail], false, true)
                // 次のアドネットワークへ進める
                mCurrentDetail += 1
                if (isStarted) {
                    startPrepareCheck()
                    return
                }

                // Workerの作成、配信開始が成功しないときは次のWorker作成を呼び出す
                LogUtil.detail("adfurikun", "次のアドネットワーク作成をリクエスト")
                // post returns a Boolean, so this is non-null whenever a main handler exists and
                // the next detail is tried; only a missing handler falls through to NO_AD.
                if (AdfurikunSdk.getInstance().getMainHandler()?.post(this) != null) {
                    return
                }
            }
            // Reached when there is no ad info or detail array, or when no main handler exists.
            mIsLoading = false
            notifyLoadError(AdfurikunMovieError.MovieErrorType.NO_AD)
        }
    }

    /** アドネットワークの動画が読み込まれたか定期チェック */
    private val checkPrepareTask = object : Runnable {
        override fun run() {
            val worker = mCurrentWorker
            if (worker != null) {
                mBaseMediatorCommon?.sendEventAdLookup(worker, mLookupInfo)

                // Only stops polling and resets the counter; the finish notification comes from
                // the worker listener's onLoadSuccess.
                if (worker.isPrepared && mIsLoading) {
                    cancelTasks()
                    mCheckCount = 0
                    return
                }

                // One count is one tick. With mAdnwTimeout 5, the runs at counts 0 to 4
                // reschedule, and the sixth run, about 5 seconds in, moves on.
                if (mAdnwTimeout <= mCheckCount) {
                    mCheckCount = 0
                    LogUtil.detail("adfurikun", "次のアドネットワーク作成をリクエスト")
                    val common = mBaseMediatorCommon
                    // A worker that is prepared while mIsLoading is false also reaches here, but
                    // no load error is sent for it.
                    if (common != null && !worker.isPrepared) {
                        common.sendLoadError(worker.adNetworkKey, errorMessage = "${mAdnwTimeout}sec timeout")
                    }
                    AdfurikunSdk.getInstance().getMainHandler()?.post(setupWorkerTask)
                    return
                }

                mCheckCount += 1
                if (mHandler?.postDelayed(this, 1000) != null) {
                    return
                }
            }
            AdfurikunSdk.getInstance().getMainHandler()?.post(setupWorkerTask)
        }
    }

    private val getInfoListener = object : GetInfo.GetInfoListener {
        override fun updateSuccess(adInfo: AdInfo?) {
            // For loadMode 1 the info goes to the common mediator and no waterfall is started
            // here.
            if (adInfo != null && 1 == adInfo.loadMode) {
                mBaseMediatorCommon?.updateAdInfo(adInfo, false, true)
                return
            }

            mBaseMediatorCommon?.mGetInfoRetryCount = 0
            onAdInfoReceived(adInfo)
        }

        override fun updateFail(responseCode: Int, responseString: String?, exception: Exception?) {
            LogUtil.detail_i("adfurikun", "配信情報がありません。$responseString")
            val common = mBaseMediatorCommon
            if (common != null) {
                // If the retry yields no AdInfo, nothing further happens in this callback.
                val retryAdInfo = common.postGetInfoRetry()
                if (retryAdInfo != null) {
                    onAdInfoReceived(retryAdInfo)
                }
            }
        }
    }

    /**
     * Returns true when a worker is running for this detail. initOnly skips keys already in
     * mWorkerMap, isLoad reuses an existing worker, and a newly created worker is stored by key in
     * every case.
     */
    private fun startWorker(detail: AdInfoDetail?, initOnly: Boolean, isLoad: Boolean): Boolean {
        detail?.let { adDetail ->
            val adNetworkKey = adDetail.adnetworkKey
            if (initOnly && mWorkerMap.containsKey(adNetworkKey)) {
                return false
            }
            if (isLoad && mWorkerMap.containsKey(adNetworkKey)) {
                mWorkerMap[adNetworkKey]?.let { loadingWorker ->
                    loadingWorker.preload()
                    mLoadingWorkers?.add(loadingWorker)
                    mCurrentWorker = loadingWorker
                    return true
                }
            }
            LogUtil.debug_w("adfurikun", "作成対象: $adNetworkKey")
            // A new worker for this key is not created until SDK initialization has finished.
            if ("6999" == adNetworkKey && !AdfurikunSdk.isInitFinished()) {
                // 初期化が終わってない場合は実行しない
                return false
            }
            val worker = NativeAdWorker.createWorker(adNetworkKey)
            // createWorker may return null or a disabled worker; either gives false.
            if (worker != null && worker.isEnable) {
                worker.setWorkerListener(nativeAdWorkerListener)
                worker.init(adDetail, mBaseMediatorCommon)
                worker.start()
                if (isLoad) {
                    worker.preload()
                    mCurrentWorker = worker
                    mLoadingWorkers?.add(worker)
                }

                mWorkerMap[adNetworkKey] = worker

                LogUtil.detail_i("adfurikun", "作成した: $adNetworkKey")
                return true
            }
            LogUtil.detail_i("adfurikun", "作成できない: $adNetworkKey")
        }

        return false
    }

    private fun onAdInfoReceived(adInfo: AdInfo?) {
        // Resetting state and cancelling both tasks first keeps an earlier waterfall from running
        // alongside the new one.
        resetLoadingState()
        cancelTasks()
        // With null adInfo nothing is scheduled here, so progress depends on the getInfoListener
        // callbacks.
        adInfo?.let {
            mGetInfoTime = System.currentTimeMillis() / 1000
            setAdInfo(it)
            AdfurikunSdk.getInstance().getMainHandler()?.post(setupWorkerTask)
        }
    }

    /**
     * The two tasks live on different handlers, so each is removed from its own.
     */
    private fun cancelTasks() {
        AdfurikunSdk.getInstance().getMainHandler()?.removeCallbacks(setupWorkerTask)
        mHandler?.removeCallbacks(checkPrepareTask)
    }

    private fun preInitWorkers() {
        // map のクリア
        mWorkerMap.clear()

        // 初期化処理
        mAdInfo?.let {
            mPreInitNum = it.preInitNum
            val adInfoDetailArray = it.adInfoDetailArray
            if (adInfoDetailArray != null && adInfoDetailArray.size > 0) {
                val handler = AdfurikunSdk.getInstance().getMainHandler()
                // Pre-initializes the first min(preInitNum, size) workers; for example, preInitNum
                // 5 with 3 details starts 3, each with initOnly and no preload.
                handler?.post(Runnable {
                    // Preinit呼び出し
                    var initNumMax = mPreInitNum
                    if (mPreInitNum > adInfoDetailArray.size) {
                        initNumMax = adInfoDetailArray.size
                    }

                    for (i in 0 until initNumMax) {
                        val detail = adInfoDetailArray[i]
                        startWorker(detail, true, false)
                    }
                })
            }
        }
    }

    /**
     * Must run before load() so that ad info responses reach getInfoListener.
     */
    fun init(mediatorCommon: MovieMediatorCommon) {
        super.initCommon(mediatorCommon)

        // 配信情報を受け取るためのリスナー設定
        mBaseMediatorCommon?.setGetInfoListener(getInfoListener)
    }

    fun load() {

        // A second call while loading reports LOADING and does not restart the running waterfall.
        if (mIsLoading) {
            notifyLoadError(AdfurikunMovieError.MovieErrorType.LOADING)
            return
        }
        mIsLoading = true

        onAdInfoReceived(mBaseMediatorCommon?.getAdInfo(getInfoListener))
    }

    fun setAdInfo(adInfo: AdInfo) {

        // For new info, copies adnwTimeout from mAdInfo, replaces its detail array with one built
        // from adInfo, keeping the old array if that returns null, and redoes the pre-init.
        if (isNewAdInfo(adInfo)) {
            // 新たなAdInfoを取得した場合のみ再生成依頼
            mAdInfo?.let {
                mAdnwTimeout = it.adnwTimeout
                val detailArray = createAdInfoDetailArray(adInfo)
                if (detailArray != null) {
                    it.adInfoDetailArray = detailArray
                }
            }

            preInitWorkers()
        }
    }

    private fun startPrepareCheck() {
        // The first check runs right away, and the counter starts from its last reset value.
        mHandler?.post(checkPrepareTask)
    }

    private val nativeAdWorkerListener: NativeAdWorker.WorkerListener?
        get() {
            if (workerListener == null) {
                workerListener = object : NativeAdWorker.WorkerListener {
                    override fun onLoadSuccess(movieNativeAdInfo: AdfurikunMovieNativeAdInfo?) {
                        // A success is accepted from any worker while loading, not only from
                        // mCurrentWorker; it is ignored once loading has ended.
                        if (movieNativeAdInfo != null && mIsLoading) {
                            cancelTasks()
                            mBaseMediatorCommon?.let { common ->
                                common.sendEventAdReady(movieNativeAdInfo.adNetworkKey)
                                AdfurikunEventTracker.sendAdFill(common)
                                common.clearAdnwReadyInfoMap()
                            }

                            mIsLoading = false

                            notifyLoadFinish(movieNativeAdInfo)
                        }
                    }

                    override fun onLoadFail(adNetworkKey: String?, movieErrorType: AdfurikunMovieError?) {
                        mCurrentWorker?.let {
                            // Failures from workers other than the current one are ignored, since
                            // their networks were already passed over.
                            if (mIsLoading && it.adNetworkKey == adNetworkKey) {
                                cancelTasks()
                                AdfurikunSdk.getInstance().getMainHandler()?.post(setupWorkerTask)
                            }
                        }
                    }
                }
            }
            return workerListener
        }

    fun destroy() {
        LogUtil.detail_i("adfurikun", "メディエータ破棄: Load")
        // Cancels pending tasks and releases workers and listeners, so later callbacks notify no
        // one.
        cancelTasks()
        mWorkerMap.clear()
        workerListener = null
        loadListener = null
    }

    fun setAdfurikunNativeAdLoadListener(loadListener: AdfurikunMovieNativeAdLoadListener?) {
        this.loadListener = loadListener
    }

    private fun notifyLoadError(movieErrorType: AdfurikunMovieError.MovieErrorType) {
        // 動画@Concurrent実装の前処理
        NativeLoadingConcurrentHandler.removeQueue(mBaseMediatorCommon)
        Util.runOnUiThread(object : Runnable {
            override fun run() {
                loadListener?.onNativeAdLoadError(AdfurikunMovieError(movieErrorType), mAppId)
            }
        })

        // Clearing the map means the next load() creates fresh workers instead of reusing these.
        mWorkerMap.clear()
    }

    private fun notifyLoadFinish(movieNativeAdInfo: AdfurikunMovieNativeAdInfo?) {

        // 動画@Concurrent実装の前処理
        NativeLoadingConcurrentHandler.removeQueue(mBaseMediatorCommon)
        loadListener?.onNativeAdLoadFinish(movieNativeAdInfo, mAppId)
        mWorkerMap.clear()
    }
}
