/*
 * Names the RabbitMQ exchanges, routing keys and queue that push and video messages use. These
 * values must match what the broker and consumers declare, so changing one here changes where
 * messages are routed.
 */
package com.tormeria.remoteimageserver.config;

public class RabbitMqConstant {

    public static final String TOPIC_EXCHANGE_NAME = "ehos-pushcenter-node-topic";

    public static final String GOEASY_EXCHANGE_NAME = "ehos-pushcenter-node-topic";

    public static final String BYH_EXCHANGE_NAME = "byh-ehos-pushcenter-node-topic";

    public static final String SHANG_RAO_EXCHANGE_NAME = "srcityys-ehos-pushcenter-node-topic";

    public static final String TOPIC_VIDEO_EXCHANGE_NAME = "ehos-video-topic";

    public static final String VIDEO_ROUTER_KEY = "video.trtc";

    public static final String VIDEO_QUEUE_NAME = "video.queue";

    public static final String UMENG_ROUTER_KEY_USERID = "push.msg.umeng.userid";

    public static final String RABBIT_GOEASY_KEY = "push.msg.goeasy";

    public static final String RABBIT_SMS_ALI_KEY = "push.msg.ali";

}
