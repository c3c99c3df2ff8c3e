#!/usr/bin/env bash
# Starts the game in MicroEmulator after the build (mvn -q compile).
#   ./run.sh game [extra MicroEmulator arguments]   the phone window
#   ./run.sh headless                               the same MIDlet with no window
set -euo pipefail
cd "$(dirname "$0")"
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt
cp="target/classes:$(cat target/cp.txt)"
what=${1:-game}; shift || true
case "$what" in
  game)     exec java -cp "$cp" org.microemu.app.Main --usesystemclassloader "$@" com.oblano.TemMidlet ;;
  headless) exec java -cp "$cp" org.microemu.app.Headless --usesystemclassloader "$@" com.oblano.TemMidlet ;;
  *) echo "usage: $0 game|headless [args]"; exit 2 ;;
esac
