/*
 * Page names accepted by KwaiRouter.get.
 */
package com.kwai.common.internal.router;

public class KwaiRouterCatalog {
    public static final String ACTIVITY_WEB = "activity_web";
}
