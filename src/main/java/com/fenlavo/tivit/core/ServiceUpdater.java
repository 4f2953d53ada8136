package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.data.model.ResponseKey;

import java.io.IOException;

/**
 * ServiceUpdater - Fetches and maintains receiver/tuner state
 * 
 * This is a low-level class that queries the receiver for various status information.
 * Fetched characteristics include:
 * - Signal status
 * - Signal information
 * - CAS status, EMM and ECM service
 * - Product and component version
 * - User Agent string
 * 
 * Fetched information is stored in the ServiceState object returned by getState().
 */
public final class ServiceUpdater {

    /**
     * Lazily created with no locking, so concurrent first calls to getInstance may build two
     * instances.
     */
    private static ServiceUpdater instance =null;

    private final String sessionId = "";
    private ServiceState state = new ServiceState();

    private ServiceUpdater() {
    }

    public static ServiceUpdater getInstance(){
        if(instance == null) {
            instance = new ServiceUpdater();
        }
        return instance;
    }



    /**
     * Stores the queried value in the state before returning it; on an exception the state keeps
     * its previous value.
     */
    public final String fetchEmmService(String string) throws CodedException, IOException {
        string = ApiClient.query(string, ResponseKey.EMM_SERVICE);
        this.state.setEmmService(string);
        return string;
    }

    public final String fetchEcmService(String string) throws CodedException, IOException {
        string = ApiClient.query(string, ResponseKey.ECM_SERVICE);
        this.state.setEcmService(string);
        return string;
    }

    

    /**
     * Refresh all fetchable information
     * 
     * This method sequentially fetches:
     * - Signal status
     * - Signal information
     * - CAS status
     * - EMM and ECM service, product and component version
     * - User Agent string
     * 
     * Results are stored in the ServiceState object returned by getState().
     */
    public final void refresh() {
        try {
            Session handler = AppContext.getSession();

            // Initialize API client
            ApiClient.prepare();

            // Fetch signal status
            state.reset();
            String sessionId = handler.getSessionId();
            // A failure here is not caught below and leaves the receiver marked not connected.
            String signalStatus = ApiClient.fetchSignalStatus(handler.getSessionId());
            state.setSignalStatus(signalStatus);

            try {
                String signalInfo = ApiClient.fetchSignalInfo(handler.getSessionId());
                // Connected is set only after signal info returns; all later queries depend on
                // reaching this point.
                state.setConnected(true);
                state.setSignalInfo(signalInfo);

                // Each query below has its own catch, so one failure is logged and the rest still
                // run.
                try {
                    String casStatus = ApiClient.query(sessionId, ResponseKey.CAS_STATUS);
                    state.setCasStatus(casStatus);
                } catch(Exception ex){
                    ErrorLog.logError();
                }
                try {
                    fetchEmmService(sessionId);
                } catch(Exception ex){
                    ErrorLog.logError();
                }
                try {
                    fetchEcmService(sessionId);
                } catch(Exception ex){
                    ErrorLog.logError();
                }
                try {
                    fetchProduct(sessionId);
                } catch(Exception ex){
                    ErrorLog.logError();
                }
                try {
                    fetchCompVersion(sessionId);
                } catch(Exception ex){
                    ErrorLog.logError();
                }
                try {
                    String userAgent = ApiClient.query(sessionId, ResponseKey.UA);
                    state.setUserAgent(userAgent);
                } catch(Exception ex){
                    ErrorLog.logError();
                }



            } catch(CodedException ex){
                ErrorLog.logError();
                // These codes mark the receiver as disconnected; any other code propagates
                if(ex.getCode() == -25414 || ex.getCode() == -25214 || ex.getCode()==-1){
                    this.state.setConnected(false);
                } else {
                    throw ex;
                }

            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException from the first two fetches without
            // declaring them.
            throw sneakyThrow(thrown);
        }
    }

    public final ServiceState getState() {
        return this.state;
    }

    public final String fetchProduct(String string) throws CodedException, IOException {
        string = ApiClient.query(string, ResponseKey.PRODUCT);
        this.state.setProduct(string);
        return string;
    }

    public final String fetchCompVersion(String string) throws CodedException, IOException {
        string = ApiClient.query(string, ResponseKey.COMP_VER);
        this.state.setCompVersion(string);
        return string;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
