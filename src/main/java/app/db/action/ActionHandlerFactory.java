/*
 * Creates database handlers by fully qualified class name through reflection and caches one
 * instance per name in a lazily created process-wide factory. getHandler builds ActionHandlerImpl
 * subclasses and calls initialize with the given parameters, and getProcessor does the same for
 * AbstractDbActionHandler subclasses through init. Each cache is filled only when creation
 * succeeds.
 */
package app.db.action;

import java.util.HashMap;
import java.util.Objects;

public class ActionHandlerFactory {
    public static ActionHandlerFactory instance = null;
    /**
     * Keyed by the class name passed in; once an entry exists, later calls return it and ignore
     * their own parameters.
     */
    public HashMap<String, ActionHandlerImpl> handlerCache = null;
    public HashMap<String, AbstractDbActionHandler> processorCache = null;

    /**
     * If the class cannot be found or instantiated, a stack trace is printed and null is returned;
     * nothing is cached, so the next call tries again.
     */
    public static ActionHandlerImpl getHandler(String pHandlerClass, Object... pDbParms) {
        ActionHandlerFactory factory = getInstance();
        Objects.requireNonNull(factory);
        ActionHandlerImpl eh = getInstance().handlerCache.get(pHandlerClass);
        if (eh == null) {
            try {
                // Needs an accessible no-argument constructor; a class that is not an
                // ActionHandlerImpl throws ClassCastException, which is not caught here.
                eh = (ActionHandlerImpl) Class.forName(pHandlerClass).newInstance();
                if (eh != null) {
                    eh.initialize(pDbParms);
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
            if (eh != null) {
                factory.handlerCache.put(pHandlerClass, eh);
            }
        }
        return eh;
    }

    public static ActionHandlerFactory getInstance() {
        if (instance == null) {
            instance = new ActionHandlerFactory();
        }
        return instance;
    }

    public ActionHandlerFactory() {
        this.handlerCache = new HashMap<>();
        this.processorCache = new HashMap<>();
    }


    public static AbstractDbActionHandler getProcessor(String pHandlerClass, Object... pDbParms) {
        ActionHandlerFactory factory = getInstance();
        Objects.requireNonNull(factory);
        AbstractDbActionHandler eh = getInstance().processorCache.get(pHandlerClass);
        if (eh == null) {
            try {
                eh = (AbstractDbActionHandler) Class.forName(pHandlerClass).newInstance();
                if (eh != null) {
                    eh.init(pDbParms);
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
            if (eh != null) {
                factory.processorCache.put(pHandlerClass, eh);
            }
        }
        return eh;
    }
}
