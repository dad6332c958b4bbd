package lib.app.base.network;

/**
 * 网络是否可用，由 CommonModuleInit.NetStateReceiver 更新
 */
public class NetworkState {
    public static boolean isConnected;
}
