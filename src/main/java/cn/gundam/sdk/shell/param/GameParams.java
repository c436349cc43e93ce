package cn.gundam.sdk.shell.param;

/**
 * The game part of every request.
 */
public class GameParams extends Params {
	public static final GameParams INSTANCE = new GameParams();

	/**
	 * The private constructor keeps INSTANCE the only object of this class.
	 */
	private GameParams() {}
}
