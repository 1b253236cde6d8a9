/*
 * Adapts a Java Stream into a Flow that emits each element in stream order. The stream is closed
 * after emission finishes or fails. An atomic flag shared by every collector allows only a single
 * collection.
 */
package kotlinx.coroutines.stream

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.stream.Stream
import kotlin.jvm.Volatile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamFlow<T>(private val stream: Stream<T>) : Flow<T> {
   @Volatile
   private var consumed: Int = 0

   override suspend fun collect(collector: FlowCollector<T>) {
      // compareAndSet flips the flag from 0 to 1 atomically, so a second or concurrent collect
      // fails with IllegalStateException and the stream is never iterated twice.
      check(consumedUpdater.compareAndSet(this, 0, 1)) { "Stream.consumeAsFlow can be collected only once" }

      try {
         for (element in stream) {
            collector.emit(element)
         }
      } finally {
         // The finally block closes the stream even when emit throws or the collecting coroutine
         // is cancelled.
         stream.close()
      }
   }

   companion object {
      private val consumedUpdater = AtomicIntegerFieldUpdater.newUpdater(StreamFlow::class.java, "consumed")
   }
}
