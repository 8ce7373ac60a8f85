/*
 * Queues response bodies and parses them one at a time on a single background thread. add and
 * process share the instance lock, so enqueuing from network callbacks waits while a message is
 * being parsed. The thread only exists after start, and exit just ends its loop; because
 * _process_thread is kept, calling start after exit does not run a new thread.
 */
package com.pribeza.appointcoursesystem.utils.http;

import java.util.LinkedList;
import java.util.Queue;

public class HttpMessageLooper {

    Queue<HttpMessage> queue;
    ProcessThread _process_thread;
    volatile boolean _is_quit;
    int test = 0;//测试

    protected HttpMessageLooper() {
        queue = new LinkedList<HttpMessage>();
    }

    public static HttpMessageLooper _instance;

    public synchronized static HttpMessageLooper getInstance() {
        if (HttpMessageLooper._instance == null) {
            HttpMessageLooper._instance = new HttpMessageLooper();
        }
        return HttpMessageLooper._instance;
    }

    public void start() {
        if (_process_thread == null) {
            _is_quit = false;
            _process_thread = new ProcessThread();
            _process_thread.start();

        }
    }

    public void exit() {
        _is_quit = true;
    }

    public synchronized void add(String data, OnHttpResonseHandler callback, Class specific_clazz) {
        HttpMessage msg = new HttpMessage(data, callback, specific_clazz);
        queue.add(msg);
    }

    /**
     * Handles at most one message per call; the thread calls again at once while the queue is
     * non-empty.
     */
    public synchronized void process() {


        if (queue.size() > 0) {
            HttpMessage msg = queue.poll();
            msg.process();//分析Data
        }
    }

    public synchronized int getSize() {
        return queue.size();
    }

    class ProcessThread extends Thread {

        @Override
        public void run() {
            while (!_is_quit) {
                process();

                int size = getSize();
                // Sleeps 33 ms only when idle, so a backlog is drained without pauses.
                if (size == 0) {
                    try {
                        Thread.sleep(33);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

}
