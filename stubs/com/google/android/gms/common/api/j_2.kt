// Stand-in for Play services' renamed ResolvableApiException (com.google.android.gms.common.api.j_2): the real
// com.google.android.gms.common.api.ResolvableApiException.
package com.google.android.gms.common.api

typealias j_2 = ResolvableApiException
