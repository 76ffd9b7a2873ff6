package cn.ixnoto.youchu.entity.model;

/**
 * One system message. No field of it is read.
 */
public class Push {
}
