package app.files;

import com.evbebex.screenpad.NetworkSelection;
import com.stealthcopter.networktools.SubnetDevices;

import java.util.ArrayList;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;

/**
 * Listener of the subnet scan. The set, stack and latch are the caller's own objects, shared rather
 * than copied.
 */
public class SelectionState implements SubnetDevices.OnSubnetDeviceFound {
   public final NetworkSelection selection;
   public final Set visited;
   public final Stack history;
   public final CountDownLatch latch;


   public SelectionState(NetworkSelection networkSelection, Set set, Stack stack, CountDownLatch countDownLatch) {
      this.selection = networkSelection;
      this.visited = set;
      this.history = stack;
      this.latch = countDownLatch;
   }

   // Each host that answers the subnet scan becomes a candidate, once.
   @Override
   public void onDeviceFound(String address) {
      synchronized (visited) {
         if (!visited.contains(address)) {
            history.push(new ConnectionTarget(address, true, false, false));
            visited.add(address);
         }
      }
   }

   // The scan is over: the waiting scan tick goes on.
   @Override
   public void onFinished(ArrayList<String> addresses) {
      latch.countDown();
   }
}
