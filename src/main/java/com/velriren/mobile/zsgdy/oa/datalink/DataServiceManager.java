/*
 * Lazily created, process-wide singleton that owns exactly one instance of each of the four data
 * services, so every caller shares the same service objects.
 */
package com.velriren.mobile.zsgdy.oa.datalink;

public class DataServiceManager {

    private AccountDataService accountDataService;
    private InfoDataService infoDataService;
    private SearchDataService searchDataService;
    private CommonDataService commonDataService;

    /**
     * Making the field volatile lets the double-checked locking in getInstance publish a fully
     * constructed manager to other threads.
     */
    private static volatile DataServiceManager instance;
    public static DataServiceManager getInstance() {
        // The unlocked first check skips synchronisation once the manager exists; the second check
        // inside the lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (DataServiceManager.class) {
                if (instance == null) {
                    instance = new DataServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * All services are created eagerly here, so the getters never return null.
     */
    private DataServiceManager() {
        accountDataService = new AccountDataService();
        infoDataService = new InfoDataService();
        searchDataService = new SearchDataService();
        commonDataService = new CommonDataService();
    }

    public AccountDataService getAccountDataService() {
        return accountDataService;
    }

    public InfoDataService getInfoDataService() {
        return infoDataService;
    }

    public SearchDataService getSearchDataService() {
        return searchDataService;
    }

    public CommonDataService getCommonDataService() {
        return commonDataService;
    }

}
