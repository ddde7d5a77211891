/*
 * A dynamic proxy turns each call on a request interface into an OkHttp POST wrapped in a
 * KwaiHttpDescriber, which keeps the return type's generic argument for parsing. Nothing is sent
 * until execute runs on the caller's thread, or subscribe runs it on a worker and delivers the
 * result or the failure on the UI thread. String-typed requests get the raw body; every other type
 * is parsed by one shared Gson.
 */
package com.kwai.common.internal.net;

import com.google.gson.Gson;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.utils.ThreadUtil;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a request interface into calls to the SDK server: each method carries its path in
 * {@link Path} and names its form fields with {@link Param}; it returns a
 * {@link KwaiHttpDescriber} of the JSON answer's type. The host is
 * {@link KwaiGameConstant#getSdkHost()}; with none set, every call fails.
 */
public class KwaiHttp {
    private static final KwaiHttp INSTANCE = new KwaiHttp();
    private final Gson mGson = new Gson();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Path {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface Param {
        String value();
    }

    public static KwaiHttp ins() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Each call builds a fresh proxy, and the handler keeps no state between invocations.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object methods are answered locally, so equals, hashCode and toString never
                // build a request; equality is by identity.
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    return "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : service.getName();
                }
                FormBody.Builder form = new FormBody.Builder();
                java.lang.annotation.Annotation[][] annotations = method.getParameterAnnotations();
                for (int i = 0; i < annotations.length; i++) {
                    for (java.lang.annotation.Annotation annotation : annotations[i]) {
                        // Only parameters annotated with Param become form fields, and null
                        // arguments are left out. An int argument such as version code 42 is sent
                        // as the text 42.
                        if (annotation instanceof Param && args[i] != null) {
                            form.add(((Param) annotation).value(), String.valueOf(args[i]));
                        }
                    }
                }
                // Takes T from the declared KwaiHttpDescriber<T>; for
                // KwaiHttpDescriber<UpdateInfo> this is UpdateInfo.class, which later decides
                // between raw text and Gson parsing.
                Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                // The URL is the host read at call time plus the method's Path value, for example
                // the host followed by /config.
                Request request = new Request.Builder()
                        .url(KwaiGameConstant.getSdkHost() + method.getAnnotation(Path.class).value())
                        .post(form.build())
                        .build();
                return new KwaiHttpDescriber<>(request, type);
            }
        });
    }

    /**
     * One prepared request; run it with execute (blocking) or subscribe (answer on the UI
     * thread).
     */
    public static class KwaiHttpDescriber<T> {
        private final Request mRequest;
        private final Type mType;

        KwaiHttpDescriber(Request request, Type type) {
            mRequest = request;
            mType = type;
        }

        public T execute() throws IOException {
            // Checked before sending, so a missing host surfaces as an IOException, which
            // subscribe routes to onFailure.
            if (!KwaiGameConstant.hasSdkHost()) {
                throw new IOException("no SDK server set (kwai.sdk.host)");
            }
            // try-with-resources closes the response, and with it the body, on every path,
            // including the throws below.
            try (Response response = KwaiOKHttpManager.ins().getDefaultOKHttpClient().newCall(mRequest).execute()) {
                // Non-2xx statuses count as failures; a 404, for example, becomes an IOException
                // with the message http 404.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("http " + response.code());
                }
                String body = response.body().string();
                // An identity check is enough because a String type argument is the String class
                // itself, and such requests skip Gson.
                if (mType == String.class) {
                    @SuppressWarnings("unchecked") T text = (T) body;
                    return text;
                }
                try {
                    // Gson's runtime exceptions are rewrapped as IOException, so callers handle
                    // one checked failure type. An empty body makes Gson return null, and that
                    // null reaches callers as the result.
                    return INSTANCE.mGson.fromJson(body, mType);
                } catch (RuntimeException e) {
                    throw new IOException("bad response", e);
                }
            }
        }

        /**
         * Runs execute on a worker thread and posts one callback to the UI thread, onResponse with
         * the result or onFailure for an IOException.
         */
        public void subscribe(final KwaiHttpSubscriber<T> subscriber) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final T result = execute();
                        ThreadUtil.executeUI(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onResponse(result);
                            }
                        });
                    } catch (final IOException e) {
                        ThreadUtil.executeUI(new Runnable() {
                            @Override
                            public void run() {
                                // The IOException is wrapped in a plain Exception that keeps its
                                // message and its cause.
                                subscriber.onFailure(new Exception(e.getMessage(), e));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The callbacks for subscribe; both are invoked on the UI thread.
     */
    public abstract static class KwaiHttpSubscriber<T> {
        public abstract void onResponse(T t);

        public abstract void onFailure(Exception e);
    }
}
