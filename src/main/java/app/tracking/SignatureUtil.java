/*
 * Reads the app's own signing certificates from PackageManager and derives strings from the first
 * one. getSignatures is the shared entry point. getIssuerName and getPublicKeyString each parse
 * that certificate as X.509 through CertificateFactory and read one property of it.
 * extractSignatureToken then cuts fixed slices out of the public key's text form. Parse failures
 * are caught and printed, and the method returns null instead of throwing.
 */
package app.tracking;

public final class SignatureUtil {
    public static final SignatureUtil INSTANCE;
    private static final int BUFFER_SIZE = 8192;
    private static String label;

    static {
        label = StringDecoder.decode("");
        INSTANCE = new SignatureUtil();
        label = StringDecoder.decode("");
    }

    private SignatureUtil() {
    }

    public final android.content.pm.Signature[] getSignatures(android.content.Context context) {
        if (context != null) {
            android.content.pm.PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills PackageInfo.signatures. A
                // missing package or any other exception gives null, as does a null context.
                return pm.getPackageInfo(packageName, 64).signatures;
            } catch (java.lang.Exception e) {
                return null;
            }
        }
        return null;
    }

    public final String getIssuerName(android.content.Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        String issuerName = null;
        android.content.pm.Signature[] signatures = INSTANCE.getSignatures(context);
        if (signatures != null && signatures.length > 0) {
            try {
                java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance(StringDecoder.decode(""));
                // Only the first signature is used, even when the package reports several.
                java.io.InputStream inputStream = new java.io.ByteArrayInputStream(signatures[0].toByteArray());
                java.security.cert.Certificate certificate = factory.generateCertificate(inputStream);
                if (certificate == null) {
                    throw new NullPointerError(StringDecoder.decode(""));
                }
                // The cast assumes the factory produced an X.509 certificate; any other type lands
                // in the RuntimeException handler and the result stays null.
                java.security.Principal principal = ((java.security.cert.X509Certificate) certificate).getIssuerDN();
                issuerName = principal.toString();
            } catch (java.security.cert.CertificateException e) {
                e.printStackTrace();
            } catch (java.lang.RuntimeException e) {
                e.printStackTrace();
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }
        return issuerName;
    }

    public final String getPublicKeyString(byte[] signature) {
        if (signature == null) {
            return null;
        }
        String publicKeyString = null;
        try {
            java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance(StringDecoder.decode(""));
            java.io.InputStream inputStream = new java.io.ByteArrayInputStream(signature);
            java.security.cert.Certificate certificate = factory.generateCertificate(inputStream);
            if (certificate == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            java.security.PublicKey publicKey = ((java.security.cert.X509Certificate) certificate).getPublicKey();
            // The string comes from the key provider's toString, so extractSignatureToken depends
            // on that exact text layout.
            publicKeyString = publicKey.toString();
        } catch (java.security.cert.CertificateException e) {
            e.printStackTrace();
        } catch (java.lang.RuntimeException e) {
            e.printStackTrace();
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return publicKeyString;
    }

    // Locates the token's last 16 characters in the signing key's text and joins fixed slices of the 256 characters from there
    public final String extractSignatureToken(android.content.Context context, String token) {
        Checks.checkParameter(token, StringDecoder.decode(""));
        // Missing inputs return an empty string. Every later failure (no signatures, no key text,
        // no match) returns null instead.
        if (context == null || android.text.TextUtils.isEmpty(token)) {
            return "";
        }
        String tokenKey = null;
        android.content.pm.Signature[] signatures = INSTANCE.getSignatures(context);
        if (signatures != null && signatures.length > 0) {
            String publicKeyString = INSTANCE.getPublicKeyString(signatures[0].toByteArray());
            if (publicKeyString != null) {
                // The token must have at least 16 characters, because only its last 16 are
                // searched for.
                String tokenSuffix = token.substring(token.length() - 16);
                Checks.checkExpressionValue(tokenSuffix, StringDecoder.decode(""));
                int suffixIndex = StringUtils.indexOf((CharSequence) publicKeyString, tokenSuffix, 0, false, 6, (Object) null);
                // A negative index means the suffix does not occur in the key text, so tokenKey
                // stays null.
                if (suffixIndex >= 0) {
                    // At least 256 characters must follow the match in the key text for this slice
                    // to exist.
                    String keySegment = publicKeyString.substring(suffixIndex, suffixIndex + 256);
                    Checks.checkExpressionValue(keySegment, StringDecoder.decode(""));
                    if (keySegment.length() == 256) {
                        StringBuilder builder = new StringBuilder();
                        if (keySegment == null) {
                            throw new NullPointerError(StringDecoder.decode(""));
                        }
                        // The result is segment characters 240 to 255, then 120 to 127, then 0 to
                        // 15, which makes 40 characters. For example, with the match at key
                        // position 10 these are key positions 250–265, 130–137 and 10–25. The last
                        // 16 characters therefore equal the token's own suffix.
                        java.lang.String tokenPrefix = keySegment.substring(240, 256);
                        Checks.checkExpressionValue(tokenPrefix, StringDecoder.decode(""));
                        StringBuilder prefixBuilder = builder.append(tokenPrefix);
                        if (keySegment == null) {
                            throw new NullPointerError(StringDecoder.decode(""));
                        }
                        java.lang.String tokenMiddle = keySegment.substring(120, 128);
                        Checks.checkExpressionValue(tokenMiddle, StringDecoder.decode(""));
                        StringBuilder middleBuilder = prefixBuilder.append(tokenMiddle);
                        if (keySegment == null) {
                            throw new NullPointerError(StringDecoder.decode(""));
                        }
                        java.lang.String tokenStart = keySegment.substring(0, 16);
                        Checks.checkExpressionValue(tokenStart, StringDecoder.decode(""));
                        tokenKey = middleBuilder.append(tokenStart).toString();
                    }
                }
            }
        }
        return tokenKey;
    }
}
