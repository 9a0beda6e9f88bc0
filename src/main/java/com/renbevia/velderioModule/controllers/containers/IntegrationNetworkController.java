package com.renbevia.velderioModule.controllers.containers;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.utils.networker.CallCreator;

/**
 * The calls of an operator-integrated site (app config operatorIntegrationEnabled), which signs its
 * users in with the operator's token; they go over NetworkController's socket.
 */
public class IntegrationNetworkController {

    private static IntegrationNetworkController sInstance;

    private final CallCreator callCreator = new CallCreator();

    /**
     * Created lazily on first use; every caller shares this one instance and its CallCreator.
     */
    public static IntegrationNetworkController getNetworkController() {
        if (sInstance == null) {
            sInstance = new IntegrationNetworkController();
        }
        return sInstance;
    }

    /**
     * Signs in with the operator's token; the reply goes to the handler of requestCode.
     */
    public void restoreLogin(String authToken, String userId, int requestCode) {
        // The token and user id are stored before the send, so the profit calls below, which read
        // them back from DataController, use the same credentials.
        DataController.getInstance().setPassworHash(authToken);
        DataController.getInstance().setUserID(userId);
        NetworkController.getNetworkController().send(callCreator.getRestoreCall(authToken, userId, requestCode));
    }

    public void getTransactionHistoryCall(String params) {
        // Passes straight through; unlike the profit calls, it adds no credentials.
        NetworkController.getNetworkController().getTransactionHistoryCall(params);
    }

    public void getProfitMainCall(String historyCall) {
        DataController data = DataController.getInstance();
        NetworkController.getNetworkController().getProfitMainCall(historyCall, data.getPassworHash(), data.getUserID());
    }

    public void getProfitCasinoCall(String historyCall) {
        DataController data = DataController.getInstance();
        NetworkController.getNetworkController().getProfitCasinoCall(historyCall, data.getPassworHash(), data.getUserID());
    }
}
