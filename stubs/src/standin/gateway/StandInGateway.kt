// A stand-in for the gRPC gateway the app talks to, not the real one: it serves the app's own
// RPCs (paths and Wire adapters taken from its Grpc*Client classes) over h2c on 127.0.0.1, with a
// grpc-java server doing the transport (gzip requests, grpc-status trailers).
package standin.gateway

import cgzy.drama.app.v1.GrpcDramaAppAuthCoreGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppProfileGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppSessionGatewayClient
import com.drarovel.shortrush.BuildConfig
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcClientStreamingCall
import com.squareup.wire.GrpcMethod
import com.squareup.wire.GrpcServerStreamingCall
import com.squareup.wire.GrpcStreamingCall
import com.squareup.wire.ProtoAdapter
import io.grpc.HandlerRegistry
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerCall
import io.grpc.ServerMethodDefinition
import io.grpc.Status
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit

/** A failed call: its gRPC status code and message, as the real gateway would send them. */
internal class Failure(val code: Status.Code, message: String) : RuntimeException(message)

internal fun fail(code: Status.Code, message: String): Nothing = throw Failure(code, message)

/** Registers one unary RPC: the app's client call names the path and adapters. */
internal interface Routes {
    fun <Q : Any, R : Any> rpc(call: () -> GrpcCall<Q, R>, handle: (request: Q, token: String) -> R)
}

/**
 * The stand-in gateway: [start] it on a loopback port, [close] it when done. [approveOAuth] plays
 * the browser and the sign-in provider for a state that StartOAuth handed out.
 */
class StandInGateway private constructor(port: Int) : AutoCloseable {
    private val catalogue = Catalogue.load()
    private val assets = Assets(catalogue)
    private val gateway = Gateway(catalogue, assets)
    private val methods = HashMap<String, ServerMethodDefinition<*, *>>()
    private val server = run {
        gateway.install(object : Routes {
            override fun <Q : Any, R : Any> rpc(call: () -> GrpcCall<Q, R>, handle: (Q, String) -> R) {
                val method = capture(call)
                val descriptor = MethodDescriptor.newBuilder(marshaller(method.requestAdapter), marshaller(method.responseAdapter))
                    .setType(MethodDescriptor.MethodType.UNARY)
                    .setFullMethodName(method.path.removePrefix("/"))
                    .build()
                methods[descriptor.fullMethodName] = ServerMethodDefinition.create(descriptor) { serverCall, headers ->
                    unary(serverCall, headers, handle)
                }
            }
        })
        NettyServerBuilder.forAddress(InetSocketAddress(LOOPBACK, port), InsecureServerCredentials.create())
            .fallbackHandlerRegistry(object : HandlerRegistry() {
                override fun lookupMethod(methodName: String, authority: String?) = methods[methodName]
            })
            .build()
            .start()
    }

    /** The port the gRPC side listens on; covers and media are served over http on another. */
    val port: Int get() = server.port

    /** Approves a pending sign-in as the provider would; returns the redirect the browser follows. */
    fun approveOAuth(stateOrAuthorizeUrl: String, email: String = ""): String =
        synchronized(gateway) { gateway.approveOAuth(stateOrAuthorizeUrl, email) }

    /** The playback sessions the stand-in handed out (id, episode, ticket expiry, ended). */
    internal fun playbackSessions(): List<PlaySession> = synchronized(gateway) { gateway.sessions() }

    override fun close() {
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS)
        assets.close()
    }

    private fun <Q : Any, R : Any> unary(call: ServerCall<Q, R>, headers: Metadata, handle: (Q, String) -> R): ServerCall.Listener<Q> {
        call.request(1)
        val token = headers.get(AUTHORIZATION)?.removePrefix("Bearer")?.trim().orEmpty()
        return object : ServerCall.Listener<Q>() {
            private var request: Q? = null
            override fun onMessage(message: Q) { request = message }
            override fun onHalfClose() {
                val status = try {
                    val response = synchronized(gateway) { handle(requireNotNull(request) { "no request message" }, token) }
                    call.sendHeaders(Metadata())
                    call.sendMessage(response)
                    Status.OK
                } catch (failure: Failure) {
                    Status.fromCode(failure.code).withDescription(failure.message)
                } catch (error: Exception) {
                    Status.INTERNAL.withDescription(error.toString())
                }
                call.close(status, Metadata())
            }
        }
    }

    companion object {
        private val LOOPBACK = InetAddress.getByName("127.0.0.1")
        private val AUTHORIZATION = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)

        /** Starts the stand-in on [port], by default the port of BuildConfig.GRPC_BASE_URL. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = configuredPort()): StandInGateway = StandInGateway(port)

        /** The port of BuildConfig.GRPC_BASE_URL, which must be a loopback http address. */
        @JvmStatic
        fun configuredPort(): Int {
            val uri = URI(BuildConfig.GRPC_BASE_URL)
            check(uri.scheme == "http" && uri.host in setOf("127.0.0.1", "localhost") && uri.port > 0) {
                "GRPC_BASE_URL is ${BuildConfig.GRPC_BASE_URL}; build with -Dgrpc.base.url=http://127.0.0.1:<port> to use the stand-in gateway"
            }
            return uri.port
        }

        /** Runs the stand-in alone: `exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.gateway.StandInGateway`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val gateway = start(args.firstOrNull()?.toInt() ?: configuredPort())
            println("Stand-in gateway on http://127.0.0.1:${gateway.port}/ (Ctrl-C stops it)")
            Thread.currentThread().join()
        }

        private fun <T : Any> marshaller(adapter: ProtoAdapter<T>) = object : MethodDescriptor.Marshaller<T> {
            override fun stream(value: T): InputStream = ByteArrayInputStream(adapter.encode(value))
            override fun parse(stream: InputStream): T = adapter.decode(stream)
        }

        /** Runs a client call against a GrpcClient that only records the method it was asked for. */
        @Suppress("UNCHECKED_CAST")
        private fun <Q : Any, R : Any> capture(call: () -> GrpcCall<Q, R>): GrpcMethod<Q, R> =
            try { call(); error("no call") } catch (captured: Captured) { captured.method as GrpcMethod<Q, R> }

        private class Captured(val method: GrpcMethod<*, *>) : RuntimeException(null, null, false, false)

        private object Recorder : GrpcClient() {
            override fun <S : Any, R : Any> newCall(method: GrpcMethod<S, R>): GrpcCall<S, R> = throw Captured(method)
            override fun <S : Any, R : Any> newStreamingCall(method: GrpcMethod<S, R>): GrpcStreamingCall<S, R> = throw Captured(method)
            override fun <S : Any, R : Any> newClientStreamingCall(method: GrpcMethod<S, R>): GrpcClientStreamingCall<S, R> = throw Captured(method)
            override fun <S : Any, R : Any> newServerStreamingCall(method: GrpcMethod<S, R>): GrpcServerStreamingCall<S, R> = throw Captured(method)
        }

        internal val drama = GrpcDramaAppGatewayClient(Recorder)
        internal val auth = GrpcDramaAppAuthCoreGatewayClient(Recorder)
        internal val session = GrpcDramaAppSessionGatewayClient(Recorder)
        internal val profile = GrpcDramaAppProfileGatewayClient(Recorder)
    }
}
