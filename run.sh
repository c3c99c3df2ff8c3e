#!/usr/bin/env bash
# Starts the game in MicroEmulator after the build (mvn -q compile).
#   ./run.sh game [extra MicroEmulator arguments]   the phone window
#   ./run.sh headless                               the same MIDlet with no window
#   ./run.sh server [gamePort] [httpPort]           the stand-in game server (stubs/)
set -euo pipefail
cd "$(dirname "$0")"
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt
cp="target/classes:$(cat target/cp.txt)"
what=${1:-game}; shift || true
if [ "$what" = server ]; then
  javac -d target/stubs stubs/*.java && exec java -cp target/stubs StandInServer "$@"
fi
# the server list the game reads (GameCanvas.linkIP): the stand-in's, unless LINK_IP says otherwise
jopts="-DlinkIP=${LINK_IP:-http://127.0.0.1:8080/}"
# the US build (Usa_Server.isUsa_server) when USA_SERVER=true
jopts="$jopts ${USA_SERVER:+-DusaServer=$USA_SERVER}"
case "$what" in
  game)     exec java $jopts -cp "$cp" org.microemu.app.Main --usesystemclassloader "$@" com.oblano.TemMidlet ;;
  headless) exec java $jopts -cp "$cp" org.microemu.app.Headless --usesystemclassloader "$@" com.oblano.TemMidlet ;;
  *) echo "usage: $0 game|headless|server [args]"; exit 2 ;;
esac
