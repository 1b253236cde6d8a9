/*
 * Service connection that passes the bound IBinder through a one-slot blocking queue, where other
 * code can take it; disconnects are ignored.
 */
package app.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection {
    
    public boolean connected;
    
    public final LinkedBlockingQueue binderQueue;
    
    public BinderConnection() {
        super();
        this.connected = false;
        this.binderQueue = new LinkedBlockingQueue(1);
    }
    
    @Override
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        try {
            // put blocks while the single slot is still full, so a later connect waits until the
            // earlier binder is removed.
            this.binderQueue.put(paramIBinder);
        }
        catch (InterruptedException e) {
            // Empty catch block
        }
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName) { }
    
}
