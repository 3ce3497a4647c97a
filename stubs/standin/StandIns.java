/*
 * Starts the stand-ins that the runner and the editor talk to: the interop servlet stand-in and
 * the embedded JMS broker. Run from the project root; stops with Ctrl+C.
 */
package standin;

public class StandIns {

	public static void main(String[] args) throws Exception {
		InteropServer.start();
		Broker.start();
		System.out.println("Interop stand-in and JMS broker ready (" + Broker.ACCEPTOR + "); Ctrl+C stops them.");
		Thread.currentThread().join();
	}
}
