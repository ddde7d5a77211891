/*
 * Has no fields or methods; it is passed to KwaiGameCertListener.onShowCert.
 */
package com.kwai.common.user.gift;

public class KwaiGameCertInfo {
}
