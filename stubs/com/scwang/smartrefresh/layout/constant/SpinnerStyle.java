// Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh.layout): how the header moves.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only FixedBehind is defined here, while SmartRefreshLayout's SpinnerStyle has more values.
 */
public enum SpinnerStyle { FixedBehind }
