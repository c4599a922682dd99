package com.pelvovex.fazayelSadakat;

/**
 * Named only by an unused field of DisplayMessage.
 */
public class VpagerAdapter {
}
