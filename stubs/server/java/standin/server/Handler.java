/*
 * Stand-in for the vendor's servers (device activation, kernel sign-in, MyWork service, Store
 * Manager REST): one answer of the stand-in server to one request.
 */
package standin.server;

/** Answers one request; runs while the server holds the store's lock. */
public interface Handler {
    Reply handle(Exchange ex) throws Exception;
}
