/*
 * Picks connection specs in list order for successive TLS attempts on SSL sockets. Each call to
 * configureSecureSocket resumes at nextModeIndex, takes the first spec the socket is compatible
 * with, narrows the socket's enabled protocols and cipher suites to that spec, and records whether
 * a later spec could still be tried.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
  public final List<ConnectionSpec> connectionSpecs;
  /**
   * Index of the first spec the next call will consider; it only moves forward, so no spec is
   * returned twice by one selector.
   */
  public int nextModeIndex = 0;
  public boolean isFallbackPossible;
  public boolean isFallback;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied {@link SSLSocket}.
   *
   * @return the TLS mode to use.
   * @throws UnknownServiceException if the SSL socket cannot be configured for the client's
   *                                 required modes.
   */
  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec tlsConfiguration = null;
    // With specs A, B and C, index 0 and only B compatible, B is returned and the index becomes 2.
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      throw new UnknownServiceException(
          "Unable to find acceptable protocols." + " isFallback=" + isFallback + ", modes=" + connectionSpecs
          + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Checked after the index has advanced, so it asks whether any spec after the chosen one also
    // fits this socket.
    isFallbackPossible = isFallbackPossible(sslSocket);

    // A null list in the spec means no restriction, so the socket's enabled values are kept as
    // they are.
    String[] cipherSuitesIntersection = tlsConfiguration.cipherSuites != null
        ? HttpUtil.intersect(CipherSuites.ORDER_BY_NAME, sslSocket.getEnabledCipherSuites(), tlsConfiguration.cipherSuites)
        : sslSocket.getEnabledCipherSuites();
    String[] tlsVersionsIntersection = tlsConfiguration.tlsVersions != null
        ? HttpUtil.intersect(HttpUtil.NATURAL_ORDER, sslSocket.getEnabledProtocols(), tlsConfiguration.tlsVersions)
        : sslSocket.getEnabledProtocols();

    String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
    CipherSuiteComparator comparator = CipherSuites.ORDER_BY_NAME;
    int indexOfFallbackScsv = -1;
    // TLS_FALLBACK_SCSV is appended only if the socket supports it, and the socket's own string
    // for it is the one used.
    for (int i = 0; i < supportedCipherSuites.length; i++) {
      if (comparator.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
        indexOfFallbackScsv = i;
        break;
      }
    }
    // On a fallback attempt, signal it by appending the fallback cipher suite.
    if (isFallback && indexOfFallbackScsv != -1) {
      String fallbackScsv = supportedCipherSuites[indexOfFallbackScsv];
      String[] withFallback = new String[cipherSuitesIntersection.length + 1];
      System.arraycopy(cipherSuitesIntersection, 0, withFallback, 0, cipherSuitesIntersection.length);
      withFallback[withFallback.length - 1] = fallbackScsv;
      cipherSuitesIntersection = withFallback;
    }

    ConnectionSpecBuilder builder = new ConnectionSpecBuilder(tlsConfiguration);
    builder.cipherSuites(cipherSuitesIntersection);
    builder.tlsVersions(tlsVersionsIntersection);
    ConnectionSpec specToApply = new ConnectionSpec(builder);
    // Null lists leave the socket's settings untouched; the returned value is the matched spec,
    // not the narrowed copy.
    if (specToApply.tlsVersions != null) {
      sslSocket.setEnabledProtocols(specToApply.tlsVersions);
    }
    if (specToApply.cipherSuites != null) {
      sslSocket.setEnabledCipherSuites(specToApply.cipherSuites);
    }
    return tlsConfiguration;
  }

  private boolean isFallbackPossible(SSLSocket socket) {
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }
}
