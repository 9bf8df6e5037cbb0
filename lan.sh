#!/usr/bin/env bash
# Runs a command inside a network namespace of its own, with the stand-in TVs and the stand-in
# media server (stubs/lan) up on vdev0; the command runs on vcp0's side. Needs root, iproute2 and
# a build that has run test-compile. Settings: STANDIN_ADDRESS, STANDIN_PORT, STANDIN_MEDIA.
# Usage: ./lan.sh COMMAND...
set -u
cd "$(dirname "$0")"
ns=touying$$
address=${STANDIN_ADDRESS:-10.99.0.2}
port=${STANDIN_PORT:-8090}
media=${STANDIN_MEDIA:-stubs/media}
pid=
cleanup() {
	[ -n "$pid" ] && kill "$pid" 2>/dev/null && wait "$pid" 2>/dev/null
	ip netns del "$ns"
}
ip netns add "$ns" || exit 1
trap cleanup EXIT
ip -n "$ns" link add vcp0 type veth peer name vdev0
ip -n "$ns" addr add 10.99.0.1/24 dev vcp0
ip -n "$ns" addr add "$address/24" dev vdev0
for link in lo vcp0 vdev0; do ip -n "$ns" link set "$link" up; done
ip netns exec "$ns" sysctl -q -w net.ipv4.conf.vcp0.accept_local=1 net.ipv4.conf.vdev0.accept_local=1

mvn -q -o -B dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/lan.classpath || exit 1
ip netns exec "$ns" java -Dorg.jupnp.network.useInterfaces=vdev0 \
	-cp "target/classes:target/test-classes:$(cat target/lan.classpath)" \
	standin.StandIns "$address" "$port" "$media" 媒体服务器 客厅电视 卧室电视 > target/standins.log 2>&1 &
pid=$!
for i in $(seq 60); do
	grep -q "stand-ins ready" target/standins.log && break
	kill -0 "$pid" 2>/dev/null || { cat target/standins.log; exit 1; }
	sleep 1
done
grep -q "stand-ins ready" target/standins.log || { echo "stand-ins did not start"; exit 1; }
ip netns exec "$ns" "$@"
