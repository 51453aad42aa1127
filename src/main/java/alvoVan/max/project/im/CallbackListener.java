/*
 * Callback contract that reports the connecting, connected and failed stages for an integer api
 * identifier.
 */
package alvoVan.max.project.im;

public abstract interface CallbackListener {
	public abstract void onConnecting(int api);

	public abstract void onConnected(int api);

	public abstract void onFailed(int api);
}
