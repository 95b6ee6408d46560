/*
 * Socket factory that delegates creation to the JVM default SocketFactory and then applies
 * keep-alive, a read timeout and Nagle settings to every socket it returns. Timeout and keep-alive
 * are read from fields when each socket is configured, so the setters affect only sockets created
 * afterwards. Each createSocket variant also stores its newest socket in a field, replacing the
 * one before.
 */
package com.quickblox.chat.net;

import com.quickblox.core.log.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public class SmackSocketFactory extends SocketFactory {

    /**
     * Read timeout in milliseconds; the initial 90000 is 90 seconds until setTimeout changes it.
     */
    private int timeoutMillis = 90000;
    private boolean keepAlive = true;
    private Socket socket;

    private SocketFactory defaultFactory(){
        return SocketFactory.getDefault();
    }

    /**
     * Runs on each new socket: setSoTimeout bounds blocking reads, and TCP_NODELAY false leaves
     * Nagle's algorithm on, so small writes may be batched.
     */
    private void configure(Socket socket) throws SocketException {
        Logger.log("Setting socket keepAlive :"+keepAlive);
        socket.setKeepAlive(keepAlive);
        Logger.log("Setting socket timeout :"+timeoutMillis);
        socket.setSoTimeout(timeoutMillis);
        socket.setTcpNoDelay(false);
    }

    /**
     * Takes seconds and stores milliseconds, e.g. 30 becomes 30000; values above about 2147483
     * seconds overflow int.
     */
    public void setTimeout(int secs) {
        timeoutMillis = secs * 1000;
    }

    public void setKeepAlive(boolean keep) {
        keepAlive = keep;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The returned socket is unconnected; options set now still apply once the caller connects
        // it.
        socket = SocketFactory.getDefault().createSocket();
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        socket = defaultFactory().createSocket(host,port);
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        socket = defaultFactory().createSocket(host,port,localAddress,localPort);
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        socket = defaultFactory().createSocket(address,port);
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        socket = defaultFactory().createSocket(address,port,localAddress,localPort);
        configure(socket);
        return socket;
    }
}
