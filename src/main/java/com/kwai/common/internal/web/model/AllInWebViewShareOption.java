package com.kwai.common.internal.web.model;

/**
 * A share choice a web page offers; the pages opened here offer none.
 */
public class AllInWebViewShareOption {
}
