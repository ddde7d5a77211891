package com.kuaishou.dfp.util;

/**
 * Extra request data handed to the reply callbacks; they keep none of it.
 */
public class DfpExtra {
}
