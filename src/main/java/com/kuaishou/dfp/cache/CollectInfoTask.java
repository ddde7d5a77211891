/*
 * Fills the shared ConcurrentHashMap with encoded device values under "k" keys. It prefers values
 * from the JSON config that EngineProxy.bqp() returns and falls back to the IdCollector,
 * SystemInfo, EngineProxy and OaidHelper readers. Keys behind a containsKey or putIfAbsent check
 * keep a value already in the map. The later block of plain put calls overwrites its keys on every
 * run. Every stored value goes through PermissionUtil2.encode except the raw "KWE_PE" written in
 * the k90 catch.
 */
package com.kuaishou.dfp.cache;

import android.os.Build;
import android.text.TextUtils;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.PermissionUtil2;
import com.kuaishou.dfp.util.StartInfo;
import com.kuaishou.dfp.util.task.BaseTask;
import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;
import com.kuaishou.romid.inlet.OaidHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the shared params map with encoded device values. It always releases latch when it finishes,
 * so a waiter is not left blocked even if collection throws.
 */
class CollectInfoTask extends BaseTask
{
    /**
     * Supplies the Context that every reader below receives and the source whose readFallbackId
     * supplies the OAID fallback.
     */
    final IdCollector collector;
    /**
     * Output map shared with the caller; raw type, with String keys such as "k64" and encoded
     * String values.
     */
    final ConcurrentHashMap params;
    /**
     * May be null; only costMs is written, and only when the whole try body completes.
     */
    final StartInfo startInfo;
    /**
     * Counted down once per run in the finally block; the constructor does not check it for null.
     */
    final CountDownLatch latch;


    CollectInfoTask(IdCollector collector, ConcurrentHashMap params,
                    StartInfo info, CountDownLatch latch)
    {
        this.collector = collector;
        this.params = params;
        this.startInfo = info;
        this.latch = latch;
    }


    @Override
    public void run()
    {

        // Start time feeds both startInfo.costMs and the elapsed-time debug log at the end.
        long start = System.currentTimeMillis();

        JSONObject cfg = null;
        try
        {
            // bqp is expected to be JSON text; if it is empty or fails to parse, cfg stays null
            // and is replaced below.
            String bqp = EngineProxy.getInstance(collector.context).bqp();
            if (!TextUtils.isEmpty(bqp))
            {
                Logger.debug("bqp: " + bqp);
                try
                {
                    cfg = new JSONObject(bqp.trim());
                }
                catch (JSONException je)
                {
                    // A parse failure is logged and swallowed, so collection continues using
                    // defaults only.
                    Logger.error(je);
                }
            }

            // An empty object makes every cfg.optString below return its "" default instead of
            // throwing on null.
            if (cfg == null)
            {
                cfg = new JSONObject();
            }
            // putIfAbsent keeps an existing k66, but readId66 still runs every time because the
            // argument is evaluated first.
            params.putIfAbsent("k66",
                    PermissionUtil2.encode(IdCollector.readId66(collector.context)));

            // k105 and k106 are written together only when k105 is missing; a k106 that is already
            // present is kept by putIfAbsent.
            if (!params.containsKey("k105"))
            {
                // cache rdi
                String rdi = EngineProxy.getInstance(collector.context).gRdi();
                params.putIfAbsent("k105",
                        PermissionUtil2.encode(rdi));
                params.putIfAbsent("k106",
                        PermissionUtil2.encode(""));
            }

            if (!params.containsKey("k64"))
            {
                // The config value, or "" when absent, is handed to resolveSerialN, which produces
                // the stored value.
                String serialN = cfg.optString("k64", "");
                Logger.debug("serialN :" + serialN);
                String sno = SystemInfo.resolveSerialN(
                        collector.context, serialN);
                params.putIfAbsent("k64", PermissionUtil2.encode(sno));
            }

            if (!params.containsKey("k109"))
            {
                // cache lpss
                String lpss = EngineProxy.getInstance(collector.context).lpss();
                // Both branches encode, so a null lpss is stored the same way as an empty one, as
                // encode("").
                if(TextUtils.isEmpty(lpss)){
                    params.putIfAbsent("k109",PermissionUtil2.encode(""));
                }else{
                    params.putIfAbsent("k109",PermissionUtil2.encode(lpss));
                }
            }



            // Unguarded, so getKeeperSeed is called on every run even when k110 already exists;
            // putIfAbsent then keeps the old value.
            String kid = EngineProxy.getInstance(collector.context).getKeeperSeed();
            if(TextUtils.isEmpty(kid)){
                params.putIfAbsent("k110",PermissionUtil2.encode(""));
            }else{
                params.putIfAbsent("k110",PermissionUtil2.encode(kid));
            }

            params.putIfAbsent("k68",
                    PermissionUtil2.encode(IdCollector.readId68(collector.context)));

            if (!params.containsKey("k55"))
            {
                String blue = cfg.optString("k55", "");
                Logger.debug("BlueToothN :" + blue);
                // A config value that is empty or starts with "KWE" is replaced by a fresh
                // Bluetooth read; for example, cfg {"k55":"KWE_NC"} triggers readBluetoothId.
                if (TextUtils.isEmpty(blue) || blue.startsWith("KWE"))
                {
                    blue = IdCollector.readBluetoothId(collector.context);
                }
                Logger.debug("BlueTooth :" + blue);
                params.putIfAbsent("k55", PermissionUtil2.encode(blue));
            }


            params.putIfAbsent("k85",
                    PermissionUtil2.encode(IdCollector.readId85(collector.context)));
            params.putIfAbsent("k74",
                    PermissionUtil2.encode(IdCollector.readId74(collector.context, collector.source)));


            // Each block from here on takes the config value if it is non-empty, else the
            // SystemInfo default, and put overwrites any earlier entry; cfg {"k23":"abc"} stores
            // encode("abc"), and a missing k23 stores encode(defaultK23()).
            String tmp = cfg.optString("k23", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK23();
            }
            params.put("k23", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k19", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK19();
            }
            params.put("k19", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k8", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK8();
            }
            params.put("k8", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k16", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK16();
            }
            params.put("k16", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k27", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK27();
            }
            params.put("k27", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k28", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK28();
            }
            params.put("k28", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k52", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK52();
            }
            params.put("k52", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k40", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK40();
            }
            params.put("k40", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k37", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK37();
            }
            params.put("k37", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k44", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK44();
            }
            params.put("k44", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k61", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK61();
            }
            params.put("k61", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k58", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK58();
            }
            params.put("k58", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k63", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK63();
            }
            params.put("k63", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k30", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK30();
            }
            params.put("k30", PermissionUtil2.encode(tmp));

            tmp = cfg.optString("k47", "");
            if (TextUtils.isEmpty(tmp))
            {
                tmp = SystemInfo.defaultK47();
            }
            params.put("k47", PermissionUtil2.encode(tmp));


            // No fallback: a missing k87 stores encode("").
            String soundId = cfg.optString("k87", "");
            Logger.debug("Sound Id " + soundId);
            params.put("k87", PermissionUtil2.encode(soundId));

            // Fixed "KWE_NC" values, independent of the device and of cfg.
            params.put("k42", PermissionUtil2.encode("KWE_NC"));
            params.put("k1", PermissionUtil2.encode("KWE_NC"));

            params.put("k60", PermissionUtil2.encode(SystemInfo.defaultK60()));
            params.put("k56", PermissionUtil2.encode("KWE_NC"));
            params.put("k65", PermissionUtil2.encode("KWE_NC"));
            params.put("k67", PermissionUtil2.encode(SystemInfo.defaultK67(collector.context)));
            params.put("k69", PermissionUtil2.encode("KWE_NC"));
            try
            {
                params.put("k90", PermissionUtil2.encode("KWE_NC"));
            }
            catch (Throwable e)
            {
                // If encoding throws, the raw unencoded string is stored, the only such entry.
                params.put("k90", "KWE_PE");
            }

            // add du
            params.put("k111", PermissionUtil2.encode(EngineProxy.getInstance(collector.context).getDu()));

            // Skipped entirely when k97 is present, which avoids the wait on OaidHelper's latch
            // below.
            if (!params.containsKey("k97"))
            {
                // On API 29 and above, this blocks until OaidHelper releases its latch before the
                // static OAID is read; older versions read whatever OAID holds at this moment.
                if(Build.VERSION.SDK_INT >= 29) {
                    OaidHelper.getSingletonInstance().waitCountDownLatch();
                }
                String oaid = OaidHelper.OAID;
                // An empty OAID, or one starting with "KWE", is replaced by
                // collector.source.readFallbackId().
                if (TextUtils.isEmpty(oaid) || oaid.startsWith("KWE"))
                {
                    oaid = collector.source.readFallbackId();
                }
                params.putIfAbsent("k97", PermissionUtil2.encode(oaid));
            }

            // Reached only if no earlier step threw; the finally block then overwrites this value.
            IdCollector.collectState = 2;
            if (startInfo != null)
            {
                startInfo.costMs = System.currentTimeMillis() - start;
            }

        }
        catch (Throwable e)
        {
            // Any failure, including one from a reader, is logged; entries written before it stay
            // in params.
            Logger.error(e);
        }
        finally
        {
            // Runs on success and on failure, so a thread waiting on latch proceeds even if nothing
            // was collected. collectState ends as 1 in every case.
            latch.countDown();
            IdCollector.collectState = 1;
        }

        // Logged after the finally block, so failed runs also report their elapsed time.
        Logger.debug("ttt2 " + (System.currentTimeMillis() - start));

    }
}
