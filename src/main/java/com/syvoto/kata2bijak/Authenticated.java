/*
 * Holds a token type and access token pair as two package-visible string fields.
 */
package com.syvoto.kata2bijak;

public class Authenticated
{
  String token_type;
  String access_token;
  
}
