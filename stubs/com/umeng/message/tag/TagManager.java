package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Umeng push SDK's TagManager: keeps the device's tags here, since Umeng's
 * server is outside.
 */
public class TagManager {

    /** 标签操作的结果 */
    public static class Result {
        public final String status;

        Result(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "status:" + status;
        }
    }

    private final List<String> tags = new ArrayList<String>();

    public synchronized Result add(String... newTags) {
        tags.addAll(Arrays.asList(newTags));
        return new Result("ok");
    }

    public synchronized Result reset() {
        tags.clear();
        return new Result("ok");
    }

    public synchronized List<String> list() {
        return new ArrayList<String>(tags);
    }
}
