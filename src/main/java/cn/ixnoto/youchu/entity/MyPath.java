package cn.ixnoto.youchu.entity;

/**
 * Reply of the avatar upload. No field of it is read.
 */
public class MyPath {
}
