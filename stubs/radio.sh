#!/usr/bin/env bash
# Starts the radio stand-in (radio/Radio.java) on a virtual serial line: a pseudo-terminal made by
# socat (Debian's socat package), whose program end is the link LINK (default /tmp/ttySPECTRUM).
# Type that name in the port chooser's manual entry. Runs until stopped.
# Usage: stubs/radio.sh LEVELS_FILE [LINK]
set -eu
here=$(cd "$(dirname "$0")" && pwd)
levels=$(realpath "$1")
exec socat pty,raw,echo=0,link="${2:-/tmp/ttySPECTRUM}" EXEC:"java $here/radio/Radio.java $levels"
