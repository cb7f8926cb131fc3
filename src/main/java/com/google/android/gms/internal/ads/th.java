package com.google.android.gms.internal.ads;

/**
 * One mixing step over a shared state; the steps here leave both byte arrays unread.
 */
interface th {

  void a(byte[] first, byte[] second);
}
