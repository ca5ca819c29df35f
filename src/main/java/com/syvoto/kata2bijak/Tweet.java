package com.syvoto.kata2bijak;

/**
 * One item of a Twitter list; nothing in the app reads a member of it.
 */
public class Tweet {
}
