package cn.gundam.sdk.shell.param;

/**
 * The client part of every request.
 */
public class ClientParams extends Params {
	public static final ClientParams INSTANCE = new ClientParams();

	/**
	 * The private constructor keeps INSTANCE the only object of this class.
	 */
	private ClientParams() {}
}
