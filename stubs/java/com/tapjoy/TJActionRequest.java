// Stand-in for the Tapjoy SDK's action request; the project calls none of its members.
package com.tapjoy;

public interface TJActionRequest
{
}
