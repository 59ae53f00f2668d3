/*
 * Starts a procedure by its ID, then for each result picks a Procedure and a Component by type and
 * swaps the running component for the new one. executeProcedure resolves the Procedure
 * (DynamicProcedure when none is registered), the Component named by its real type and a bundler
 * (GenericProcedureBundler when none is registered), then passes them to executeNextComponent.
 * Failures in navigation and executeProcedure reach the callback as onResult(101, null); failures
 * in tracking, logging and result handling are only printed.
 */
package w1;

import static y1.ProcedureParams.PARAMS;

import android.content.Context;

import com.didi.greatwall.frame.component.act.ProcedureStarter;
import com.didi.greatwall.frame.http.data.ProcedureResult;

import b2.EventTracker;
import c2.Component;
import c2.ComponentCallback;
import d2.LogHelper;
import f00.JsonUtils;

import java.util.Collections;

import p1.GenericProcedureBundler;
import p1.ProcedureBundler;
import s00.ProviderLoader;
import u1.DynamicProcedure;
import u1.Procedure;

/**
 * 功能：决定执行哪个procedure，procedure决定执行哪个component，
 * 并把Component的创建、调用通过生命周期组织起来
 */

public final class ProcedureNavigator {
    /**
     * Shared by every step below: info records progress and error records the message of a caught
     * exception.
     */
    public static LogHelper logger = LogHelper.getInstance();

    /**
     * 功能：根据procedureId启动procedure，失败时回调101
     */
    public static void navigation(final Context context, String procedureId, ProcedureHolder holder, ComponentCallback node) {
        // Any exception from logging, tracking or ProcedureStarter.start ends in the catch and is
        // turned into result code 101.
        try {
            logger.info("Protocol.navigation procedureId " + procedureId);
            EventTracker.getInstance().trackEvent("2", Collections.singletonMap("procedureId", procedureId));
            ProcedureStarter.start(context, procedureId, holder, node);
        } catch (Exception e) {
            logger.error("Protocol.navigation  " + e.getMessage());
            // With a null callback the failure is only logged.
            if (node != null) {
                node.onResult(101, null);
            }
        }
    }

    /**
     * Serializes the whole result to JSON for event "4"; a serialization or tracking failure is
     * printed and never reaches the caller.
     */
    public static void logProcedureResult(ProcedureResult result) {
        try {
            EventTracker.getInstance().trackEvent("4", Collections.singletonMap("ProcedureResult", JsonUtils.toJson(result)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to GenericProcedureBundler when nothing is registered under name, so callers
     * never get null.
     */
    public static ProcedureBundler resolveParams(String name) {
        ProcedureBundler bundler = lookupInstance(ProcedureBundler.class, name);
        if (bundler == null) {
            bundler = new GenericProcedureBundler();
        }
        return bundler;
    }

    /**
     * Unknown types still get a Procedure, a DynamicProcedure built from the type string, so the
     * result is never null.
     */
    public static Procedure findProcedure(String procedureType) {
        Procedure procedure = lookupInstance(Procedure.class, procedureType);
        if (procedure == null) {
            procedure = new DynamicProcedure(procedureType);
        }
        return procedure;
    }

    /**
     * Exceptions from handleResult are printed, so they do not stop executeNextComponent from
     * destroying the previous component.
     */
    public static void notifyResult(ProcedureHolder node) {
        try {
            node.getProcedure().handleResult(node.getResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按名称加载clazz对应的实现实例
     */
    public static <T> T lookupInstance(Class<T> clazz, String name) {
        // Callers treat a null from get() as nothing registered, then fall back to a default or
        // report 101.
        ProviderLoader<T> loader = ProviderLoader.load(clazz, name);
        return loader.get();
    }

    /**
     * 功能：执行某个Component对于的procedure
     */
    public static void executeProcedure(final Context context, ProcedureHolder procedureHolder, ProcedureResult result, ComponentCallback callback) {
        try {
            // 1.上报响应的信息
            logProcedureResult(result);
            // 2.找到对应的procedure，找不到时使用默认实现
            Procedure procedure = findProcedure(result.procedureType);

            // 3.获取procedure里面关于这个component的定义
            Component component = lookupInstance(Component.class, procedure.getRealType());

            // The component is looked up by the procedure's real type, while the bundler is looked
            // up by the result's procedureType.
            if (component != null) {
                // 4.找到对应的参数构建器
                ProcedureBundler bundler = resolveParams(result.procedureType);
                // 5.执行下一个component
                executeNextComponent(context, bundler, procedureHolder,
                        ProcedureHolder.of(procedure, result, component), callback);
            } else {
                // With no component the caller gets 101, and the log keeps both type names so the
                // missing registration can be found.
                if (callback != null) {
                    callback.onResult(101, null);
                }
                logger.info("Protocol.navigation 2 component == null, ProcedureType: " + procedure.getProcedureType() + " RealType: " + procedure.getRealType());
            }
        } catch (Exception e) {
            logger.error("Protocol.navigation 2 " + e.getMessage());
            if (callback != null) {
                callback.onResult(101, null);
            }
        }
    }



    /**
     * 功能：执行下一个component
     */
    public static void executeNextComponent(Context availContext, ProcedureBundler bundler,
                                             ProcedureHolder previous,
                                             ProcedureHolder next, ComponentCallback callback) {

        // 暂停上一个component
        if (previous != null) {
            // The order is pause previous, create and resume next, then stop and destroy previous,
            // so the new component is running before the old one is torn down.
            ComponentLifecycle.onPause2(previous.getComponent());

            try {
                logger.info("Protocol executeNextComponent pause " + previous.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 如果下一个存在
        if (next.getComponent() != null) {
            // next is dereferenced without a check, so it must not be null; a null component skips
            // creation, but previous is still destroyed.
            Component component = next.getComponent();


            // The bundle merges the result with the shared PARAMS values, and the caller's
            // callback is wrapped in a NavigationCallback bound to next.
            ComponentLifecycle.createComponent(component, availContext,
                    // 构建传给component的参数
                    bundler.createBundle(next.getResult(),
                            PARAMS.getPrimaryParam(),
                            PARAMS.getSecondaryParam(),
                            PARAMS.getParams()),
                    // 透传提供给回调
                    createLauncher(availContext, next, callback));

            // notifyResult runs only after the component has been created, started and resumed.
            ComponentLifecycle.startAndResume(component);

            // 把结果交给对应的procedure
            notifyResult(next);

            try {
                logger.info("Protocol executeNextComponent create " + next.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // This runs whether or not next had a component, so previous is always stopped and
        // destroyed once it is not null.
        if (previous != null) {
            // 下一个已经启动了，本次的上一个销毁掉
            ComponentLifecycle.stopAndDestroy(previous.getComponent());

            try {
                logger.info("Protocol executeNextComponent stopAndDestroy " + previous.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    // 为下一个component创建回调
    public static NavigationCallback createLauncher(Context context, ProcedureHolder componentNode, ComponentCallback callback) {
        // A null holder still yields a NavigationCallback, created with null in place of the
        // holder.
        if (componentNode != null) {
            return NavigationCallback.create(context, callback,  componentNode);
        }
        return NavigationCallback.create(context, callback, null);
    }


}
